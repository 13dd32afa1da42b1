package ibbl.core.util;

import java.util.ResourceBundle;

/**
 * Display names of origin keys, from the bundle ibbl/core/util/origin.properties.
 */
public class LocalizedOrigin {
  private static final LocalizedOrigin INSTANCE = new LocalizedOrigin();
  private final ResourceBundle bundle = ResourceBundle.getBundle("ibbl.core.util.origin");

  public static LocalizedOrigin getInstance() {
    return INSTANCE;
  }

  /** The display name of key; a key the bundle lacks comes back as itself. */
  public String get(String key) {
    return bundle.containsKey(key) ? bundle.getString(key) : key;
  }
}
