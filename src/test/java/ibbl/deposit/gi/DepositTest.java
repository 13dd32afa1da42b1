/*
 * Tests the deposit service on three seeded accounts: a joint type-5 account, a type-1 account and
 * a second type-5 account. Tests post credits and debits through each overload, then compare the
 * balance held by the service's current account with the table value, the trans rows written, and
 * the notify codes. The constructor values are stamped on every trans row, and lookup or posting
 * failures come back as null, -1 or empty results with a message instead of an exception.
 */
package ibbl.deposit.gi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ibbl.common.util.FinAmount;
import ibbl.common.util.Money;
import ibbl.deposit.common.bean.AccountBean;
import ibbl.deposit.common.bean.ChequeWithdrawBean;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DepositTest {
  static final String JOINT = "0101050000001"; // type 5, owned by 10000001 and 10000002
  static final String CURRENT = "0101010000002"; // type 1, owned by 10000001
  static final String OTHER = "0101050000003"; // type 5, owned by 10000002

  /**
   * The user name, the number 7, the two group ids, the batch flag and the branch code all
   * reappear unchanged on every trans row, as the DISTINCT query below shows.
   */
  IDepositImpl deposit = new IDepositImpl("teller", "token", 7, "G1", "S1", true, "0101");

  @BeforeEach
  void rows() throws Exception {
    // Account states 1, 2 and 3 and balances 1000, 500 and 0 are what getAccountState and the
    // state list expect, and customer 10000003 owns no account.
    Db.reset("INSERT INTO customer (cust_id, name) VALUES ('10000001', 'A'), ('10000002', 'B'), ('10000003', 'C')",
        "INSERT INTO account (acc_no, acc_type, acc_state, balance) VALUES ('" + JOINT + "', 5, 1, 1000),"
            + " ('" + CURRENT + "', 1, 2, 500), ('" + OTHER + "', 5, 3, 0)",
        "INSERT INTO account_owner VALUES ('" + JOINT + "', '10000001'), ('" + JOINT + "', '10000002'),"
            + " ('" + CURRENT + "', '10000001'), ('" + OTHER + "', '10000002')");
  }

  double balance(String accNo) throws Exception {
    // The query selects one column, so each row string is just the balance.
    return Double.parseDouble(Db.rows("SELECT balance FROM account WHERE acc_no = '" + accNo + "'").get(0));
  }

  @Test
  void verifyAccNo() {
    assertTrue(deposit.verifyAccNo(JOINT));
    assertFalse(deposit.verifyAccNo("12ab"));
    // Null and empty numbers return false without a message; only "12ab" adds INVALID_FORMAT.
    assertFalse(deposit.verifyAccNo(null));
    assertFalse(deposit.verifyAccNo(""));
    assertEquals(List.of("INVALID_FORMAT accNo"), Db.codes(deposit.getNotify()));
  }

  @Test
  void depositFormsPostAndGetAccount() throws Exception {
    // Overloads that leave out arguments give a null instrument id, a null note and trans
    // instruction 2; the balance becomes 1000 + 10 + 20 + 30 + 40 = 1100.
    String first = deposit.deposit(JOINT, new FinAmount(10), "I1", "C1");
    deposit.deposit(JOINT, new FinAmount(20), "I2", "C2", "note");
    deposit.deposit(JOINT, new FinAmount(30), "I3", "C3", "note", 5);
    String last = deposit.deposit(JOINT, new FinAmount(40), "I4", "ID4", "C4", "note", 6);
    assertNotEquals(first, last);
    assertEquals(1100, deposit.getAccount().getBalance().getValue());
    assertEquals(1100, balance(JOINT));
    assertEquals(List.of("C,10.00,I1,null,C1,null,2", "C,20.00,I2,null,C2,note,2", "C,30.00,I3,null,C3,note,5",
            "C,40.00,I4,ID4,C4,note,6"), Db.rows("SELECT dr_cr, amount, instrument_no, instrument_id, contra_acc_no,"
            + " note, trans_instruction FROM trans ORDER BY trans_id"));
    // One distinct row means every trans row carries the same constructor values.
    assertEquals(List.of("teller,7,G1,S1,TRUE,0101"), Db.rows("SELECT DISTINCT user_name, tx_id,"
        + " ledger_group_tx_id, super_group_tx_id, batch_tx, br_code FROM trans"));
    assertTrue(deposit.getNotify().getNotify().isEmpty());
  }

  @Test
  void withdrawForms() throws Exception {
    Date date = new Date();
    deposit.withdraw(JOINT, new FinAmount(10), "Q1", 1, date, "C1");
    deposit.withdraw(JOINT, new FinAmount(20), "Q2", 1, date, "C2", "n2");
    deposit.withdraw(JOINT, new FinAmount(30), "Q3", 2, date, "C3", "n3", 4);
    deposit.withdraw(JOINT, new FinAmount(40), "Q4", "ID4", 2, date, "C4", "n4", 5);
    // 1000 - 10 - 20 - 30 - 40 = 900 after the four plain withdrawals.
    assertEquals(900, deposit.getAccount().getBalance().getValue());
    ChequeWithdrawBean cheque = new ChequeWithdrawBean();
    cheque.setAccNo(JOINT);
    cheque.setAmount(new Money(100));
    cheque.setCharge(new FinAmount(5));
    cheque.setNoticeID(9);
    // The cheque takes the amount plus the charge, 900 - 100 - 5 = 795, yet writes only one trans
    // row, for 100; its notice id is 9 and its instruction is the 3 passed here.
    String transID = deposit.withdraw(cheque, 3);
    // The returned id is the highest trans_id, so it belongs to the row just written.
    assertEquals(List.of(transID), Db.rows("SELECT MAX(trans_id) FROM trans"));
    assertEquals(795, balance(JOINT));
    // The shortest overload fills the note with "Recovery for Investment"; withdrawals with no
    // notice id store 0.
    assertEquals(List.of("D,10.00,Q1,null,1,Recovery for Investment,2,0", "D,20.00,Q2,null,1,n2,2,0",
            "D,30.00,Q3,null,2,n3,4,0", "D,40.00,Q4,ID4,2,n4,5,0", "D,100.00,null,null,0,null,3,9"),
        Db.rows("SELECT dr_cr, amount, instrument_no, instrument_id, instrument_type, note, trans_instruction,"
            + " notice_id FROM trans ORDER BY trans_id"));
    assertTrue(deposit.getNotify().getNotify().isEmpty());
  }

  @Test
  void getAccountState() {
    assertEquals(1, deposit.getAccountState(JOINT));
    // An unknown number gives -1 with NOT_FOUND, and an empty one gives -1 with DATA_MISSING.
    assertEquals(-1, deposit.getAccountState("0101050000009"));
    assertEquals(-1, deposit.getAccountState(""));
    assertEquals(List.of("NOT_FOUND accNo", "DATA_MISSING accNo"), Db.codes(deposit.getNotify()));
  }

  @Test
  void getDepositAccountByCustomerID() {
    AccountBean[] accounts = deposit.getDepositAccountByCustomerID("10000001", 5);
    assertEquals(1, accounts.length);
    assertEquals(JOINT, accounts[0].getAccNo());
    // The bean lists every owner of the joint account, not only the customer searched for.
    assertArrayEquals(new String[] {"10000001", "10000002"}, accounts[0].getCustID());
    assertEquals(1000, accounts[0].getBalance().getValue());
    assertEquals(0, deposit.getDepositAccountByCustomerID("10000003", 5).length);
  }

  @Test
  void getAccNoListWithStatusByCustIDAndAccType() {
    // Each entry is a String[] of account number and state as text, for each type-5 account the
    // customer owns.
    Vector list = deposit.getAccNoListWithStatusByCustIDAndAccType("10000002", 5);
    assertEquals(2, list.size());
    assertArrayEquals(new String[] {JOINT, "1"}, (String[]) list.get(0));
    assertArrayEquals(new String[] {OTHER, "3"}, (String[]) list.get(1));
  }

  @Test
  void getAccountBeanMulti() {
    // The result lines up with the input array, so a missing account leaves a null slot and adds
    // one NOT_FOUND.
    AccountBean[] accounts = deposit.getAccountBeanMulti(new String[] {CURRENT, "0101050000009", JOINT});
    assertEquals(CURRENT, accounts[0].getAccNo());
    assertNull(accounts[1]);
    assertEquals(JOINT, accounts[2].getAccNo());
    assertEquals(List.of("NOT_FOUND accNo"), Db.codes(deposit.getNotify()));
  }

  @Test
  void modifyQtdrInfo() throws Exception {
    deposit.modifyQtdrInfo(JOINT, "Q-7", new FinAmount(250));
    AccountBean account = deposit.getAccountBeanMulti(new String[] {JOINT})[0];
    // The reference is stored as the first entry of getRefAccount.
    assertEquals("Q-7", account.getRefAccount()[0]);
    assertEquals(250, account.getQtdrAmount().getValue());
    assertTrue(deposit.getNotify().getNotify().isEmpty());

    // On the type-1 account the call adds "NOT_APPLICABLE operation" and leaves qtdr_no NULL.
    deposit.modifyQtdrInfo(CURRENT, "Q-8", new FinAmount(1));
    assertEquals(List.of("NOT_APPLICABLE operation"), Db.codes(deposit.getNotify()));
    assertEquals(List.of("null"), Db.rows("SELECT qtdr_no FROM account WHERE acc_no = '" + CURRENT + "'"));
  }

  @Test
  void isDepositAccountOwner() {
    // An earlier failed lookup leaves an error flag set, but ownership checks still run; a
    // non-owner returns false with no message, while an unknown account adds NOT_FOUND accNo.
    ICustomerImpl customer = new ICustomerImpl();
    customer.getCustomer("10000009");
    assertTrue(customer.getNotify().isError());
    assertTrue(customer.isDepositAccountOwner("10000002", JOINT));
    assertFalse(customer.isDepositAccountOwner("10000003", JOINT));
    assertFalse(customer.isDepositAccountOwner("10000002", "0101050000009"));
    assertEquals(List.of("NOT_FOUND custID", "NOT_FOUND accNo"), Db.codes(customer.getNotify()));
  }

  @Test
  void postingRules() throws Exception {
    // insufficient balance: nothing is posted
    assertNull(deposit.withdraw(CURRENT, new FinAmount(500.01), "Q", 1, new Date(), null));
    assertEquals(500, deposit.getAccount().getBalance().getValue());
    // unknown account
    assertNull(deposit.deposit("0101050000009", new FinAmount(1), null, null));
    // invalid amount
    assertNull(deposit.deposit(CURRENT, new FinAmount(0), null, null));
    assertNull(deposit.withdraw(CURRENT, new FinAmount(-1), null, 1, null, null));
    assertEquals(List.of("INSUFFICIENT_BALANCE accNo", "NOT_FOUND accNo", "NOT_APPLICABLE amount",
        "NOT_APPLICABLE amount"), Db.codes(deposit.getNotify()));
    assertEquals(500, balance(CURRENT));
    // None of the four refused postings wrote a trans row.
    assertEquals(List.of("0"), Db.rows("SELECT COUNT(*) FROM trans"));
  }

  @Test
  void databaseErrorBecomesMessage() {
    // Pointing ibbl.db.url at a URL no driver accepts makes connections fail, and each failure
    // becomes a DB_ERROR message named after the operation; the property is cleared in finally so
    // later tests connect normally.
    System.setProperty("ibbl.db.url", "jdbc:none:");
    try {
      assertEquals(-1, deposit.getAccountState(JOINT));
      assertEquals(0, deposit.getDepositAccountByCustomerID("10000001", 5).length);
    } finally {
      System.clearProperty("ibbl.db.url");
    }
    assertEquals(List.of("DB_ERROR fetch", "DB_ERROR getAccountByCustIDAndType"), Db.codes(deposit.getNotify()));
  }
}
