/*
 * FinAmount subtype with no members, used as DepositCashBean's amount.
 */
package ibbl.common.util;

public class Money extends FinAmount {
  public Money(double value) {
    super(value);
  }
}
