package ibbl.deposit.common.util.codeformat;

import ibbl.core.NotifyBuilder;

/**
 * A customer ID format.
 */
public interface ICustNo {
  /** True when custID holds the format; else false, with INVALID_FORMAT in getLastVerifyNotification(). */
  public boolean verify(String custID);

  public NotifyBuilder getLastVerifyNotification();
}
