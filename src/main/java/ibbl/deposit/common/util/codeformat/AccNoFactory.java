package ibbl.deposit.common.util.codeformat;

public class AccNoFactory {
  public static IAccNo getAccNoObject() {
    return new StandardAccNo();
  }

  /** The first character would pick the format; there is one format, so it is returned. */
  public static IAccNo getAccNoObject(char firstChar) {
    return getAccNoObject();
  }
}
