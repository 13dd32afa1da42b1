package ibbl.deposit.common.util.codeformat;

import ibbl.core.NotifyBuilder;

/**
 * An account number format.
 */
public interface IAccNo {
  /** True when accNo holds the format; else false, with INVALID_FORMAT in getLastVerifyNotification(). */
  public boolean verify(String accNo);

  public NotifyBuilder getLastVerifyNotification();

  public int getAccountType(String accNo);
}
