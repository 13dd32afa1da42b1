/*
 * Checks that a customer ID is exactly 8 digits. Each verify starts a new builder, so a passing
 * call clears the previous INVALID_FORMAT.
 */
package ibbl.deposit.common.util.codeformat;

import ibbl.core.NotifyBuilder;

/**
 * 8 digits.
 */
public class StandardCustNo implements ICustNo {
  private NotifyBuilder lastVerifyNotification = new NotifyBuilder();

  public boolean verify(String custID) {
    lastVerifyNotification = new NotifyBuilder();
    if (custID != null && custID.matches("\\d{8}")) {
      return true;
    }
    lastVerifyNotification.addError("INVALID_FORMAT", "custID");
    return false;
  }

  public NotifyBuilder getLastVerifyNotification() {
    return lastVerifyNotification;
  }
}
