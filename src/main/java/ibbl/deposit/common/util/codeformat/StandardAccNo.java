/*
 * Checks that an account number is exactly 13 digits and reads its type from characters 4 and 5.
 * Each verify replaces the builder, so getLastVerifyNotification shows only the latest call's
 * result.
 */
package ibbl.deposit.common.util.codeformat;

import ibbl.core.NotifyBuilder;

/**
 * 13 digits: a 4-digit branch code, a 2-digit account type and a 7-digit serial.
 */
public class StandardAccNo implements IAccNo {
  private NotifyBuilder lastVerifyNotification = new NotifyBuilder();

  public boolean verify(String accNo) {
    lastVerifyNotification = new NotifyBuilder();
    if (accNo != null && accNo.matches("\\d{13}")) {
      return true;
    }
    lastVerifyNotification.addError("INVALID_FORMAT", "accNo");
    return false;
  }

  public NotifyBuilder getLastVerifyNotification() {
    return lastVerifyNotification;
  }

  public int getAccountType(String accNo) {
    // "0101050000001" gives 5 and "0101660000001" gives 66. A null, short or non-digit value
    // throws here, so verify first.
    return Integer.parseInt(accNo.substring(4, 6));
  }
}
