/*
 * Checks FinAmount.verify at its boundaries, and the account and customer formats reached through
 * their factories. This includes the INVALID_FORMAT message a failed verify leaves and the empty
 * list a passing one leaves.
 */
package ibbl.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ibbl.deposit.common.util.codeformat.AccNoFactory;
import ibbl.deposit.common.util.codeformat.CustNoFactory;
import ibbl.deposit.common.util.codeformat.IAccNo;
import ibbl.deposit.common.util.codeformat.ICustNo;
import org.junit.jupiter.api.Test;

class FormatsTest {
  @Test
  void finAmountVerify() {
    assertFalse(FinAmount.verify(null, true));
    // A negative amount fails even when zero is allowed.
    assertFalse(FinAmount.verify(new FinAmount(-0.01), true));
    assertFalse(FinAmount.verify(new FinAmount(), false));
    assertTrue(FinAmount.verify(new FinAmount(), true));
    // MAX_VALUE itself passes, here through the Money subclass; one cent above fails on the next
    // line.
    assertTrue(FinAmount.verify(new Money(FinAmount.MAX_VALUE), false));
    assertFalse(FinAmount.verify(new FinAmount(FinAmount.MAX_VALUE + 0.01), false));
  }

  @Test
  void numberFormats() {
    IAccNo accNo = AccNoFactory.getAccNoObject();
    // 12 digits, one short of 13.
    assertFalse(accNo.verify("010105000001"));
    assertEquals("INVALID_FORMAT accNo", accNo.getLastVerifyNotification().getNotify().get(0).toString());
    assertFalse(accNo.verify("01010500000a1"));
    assertFalse(accNo.verify(null));
    assertTrue(accNo.verify("0101050000001"));
    // The passing verify replaced the builder that held the previous failure.
    assertTrue(accNo.getLastVerifyNotification().getNotify().isEmpty());
    assertEquals(5, accNo.getAccountType("0101050000001"));
    // Characters 4 and 5 are parsed as a number, so "66" gives 66.
    assertEquals(66, accNo.getAccountType("0101660000001"));

    ICustNo custNo = CustNoFactory.getCustNoObject();
    assertTrue(custNo.verify("10000001"));
    // 7 digits fails, and so does a letter in the next case.
    assertFalse(custNo.verify("1000001"));
    assertFalse(custNo.verify("1000000x"));
    // The message is from the latest failed call, for "1000000x".
    assertEquals("INVALID_FORMAT custID", custNo.getLastVerifyNotification().getNotify().get(0).toString());
  }
}
