/*
 * Posts deposits and withdrawals through one private post, which moves the balance and inserts a
 * trans row in a single database transaction. The account field holds the last account fetched,
 * set or posted. modifyQuardInfo writes from that field, so fetch, setAccount or a post must come
 * first. Each database call uses a fresh DataAccessBL that reports into this object's notify.
 */
package ibbl.deposit.common.bl;

import ibbl.common.util.FinAmount;
import ibbl.deposit.common.bean.AccountBean;
import ibbl.deposit.common.bean.ChequeWithdrawBean;
import ibbl.deposit.common.bean.DepositCashBean;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Posts deposits and withdrawals of every account type. Each posted transaction records the
 * context set here but the security token.
 */
public class AccountManagerBL extends BusinessBL implements IAccount {
  private String ledgerGroupTxID;
  private String superGroupTxID;
  private boolean batchTransaction;
  private String brCode;
  private AccountBean account;

  public void setLedgerGroupTxID(String ledgerGroupTxID) {
    this.ledgerGroupTxID = ledgerGroupTxID;
  }

  public void setSuperGroupTxID(String superGroupTxID) {
    this.superGroupTxID = superGroupTxID;
  }

  public void setBatchTransaction(boolean batchTransaction) {
    this.batchTransaction = batchTransaction;
  }

  public void setBrCode(String brCode) {
    this.brCode = brCode;
  }

  public AccountBean getAccount() {
    return account;
  }

  public void setAccount(AccountBean account) {
    this.account = account;
  }

  public AccountBean fetch(String accNo) {
    account = dataAccess().fetch(accNo);
    return account;
  }

  public String deposit(DepositCashBean deposit, int transInstruction) {
    return post(deposit, transInstruction, true);
  }

  public String withdraw(ChequeWithdrawBean withdraw, int transInstruction) {
    return post(withdraw, transInstruction, false);
  }

  /**
   * Changes the balance and inserts the transaction row in one database transaction; returns the
   * row's generated id. getAccount() then holds the account as it stands.
   */
  private String post(DepositCashBean bean, int transInstruction, boolean credit) {
    // Null, zero, negative or above-MAX_VALUE amounts stop here, before any connection opens.
    if (!FinAmount.verify(bean.getAmount(), false)) {
      notify.addError("NOT_APPLICABLE", "amount");
      return null;
    }
    double charge = bean.getCharge() == null ? 0 : bean.getCharge().getValue();
    // Signed change to the balance. A deposit of 1000 with charge 10 gives +990; a withdrawal of
    // 250 with charge 5 gives -255.
    double change = credit ? bean.getAmount().getValue() - charge : -(bean.getAmount().getValue() + charge);
    // Only a ChequeWithdrawBean carries instrument type, date and notice ID; otherwise those three
    // columns get null.
    ChequeWithdrawBean cheque = bean instanceof ChequeWithdrawBean ? (ChequeWithdrawBean) bean : null;
    DataAccessBL data = dataAccess();
    return data.run(credit ? "deposit" : "withdraw", con -> {
      // Manual commit, so the balance update and the trans insert are committed together at the
      // commit below.
      con.setAutoCommit(false);
      // A missing account has already added NOT_FOUND accNo through first, so the early return
      // needs no message of its own.
      account = data.fetch(con, bean.getAccNo());
      if (account == null) {
        return null;
      }
      // A withdrawal needs a balance of at least amount plus charge. With balance 1000 and change
      // -255 the withdrawal goes ahead; with balance 200 it stops with INSUFFICIENT_BALANCE.
      if (!credit && account.getBalance().getValue() < -change) {
        notify.addError("INSUFFICIENT_BALANCE", "accNo");
        return null;
      }
      // Adds the change in SQL rather than writing back the fetched balance.
      DataAccessBL.update(con, "UPDATE account SET balance = balance + ? WHERE acc_no = ?",
          change, bean.getAccNo());
      String transID;
      try (PreparedStatement ps = DataAccessBL.prepare(con, "INSERT INTO trans (acc_no, dr_cr, amount,"
          + " charge, contra_acc_no, instrument_no, instrument_id, instrument_type, instrument_date,"
          + " notice_id, note, trans_when, trans_instruction, user_name, tx_id, ledger_group_tx_id,"
          + " super_group_tx_id, batch_tx, br_code) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
          + " ?, ?, ?, ?, ?)", bean.getAccNo(), credit ? "C" : "D", bean.getAmount(), bean.getCharge(),
          bean.getContraAccNo(), bean.getInstrumentNo(), bean.getInstrumentID(),
          cheque == null ? null : cheque.getInstrumentType(),
          cheque == null ? null : cheque.getInstrumentDate(),
          cheque == null ? null : cheque.getNoticeID(), bean.getNote(), bean.getWhen(),
          transInstruction, userName, txID, ledgerGroupTxID, superGroupTxID, batchTransaction,
          brCode)) {
        ps.executeUpdate();
        // prepare requested RETURN_GENERATED_KEYS; the first key column of the inserted row
        // becomes the returned transaction ID.
        try (ResultSet keys = ps.getGeneratedKeys()) {
          keys.next();
          transID = keys.getString(1);
        }
      }
      // Re-read inside the same transaction, so getAccount() shows the new balance.
      account = data.fetch(con, bean.getAccNo());
      con.commit();
      return transID;
    });
  }

  public void modifyQuardInfo() {
    dataAccess().run("modifyQuardInfo", con -> {
      // Reads the account field; an update of zero rows means its number is not in account.
      if (DataAccessBL.update(con, "UPDATE account SET qtdr_no = ?, qtdr_amount = ? WHERE acc_no = ?",
          account.getRefAccount()[0], account.getQtdrAmount(), account.getAccNo()) == 0) {
        notify.addError("NOT_FOUND", "accNo");
      }
      return null;
    });
  }

  /** One bean for each number passed, in order; null, and NOT_FOUND, for a number not found. */
  public AccountBean[] getAccountBeanMulti(String[] accNos) {
    AccountBean[] accounts = new AccountBean[accNos.length];
    for (int i = 0; i < accNos.length; i++) {
      // Each number runs its own fetch on its own connection. A missing one leaves null while the
      // rest still load, and unlike fetch() the account field is left unchanged.
      accounts[i] = dataAccess().fetch(accNos[i]);
    }
    return accounts;
  }
}
