package ibbl.deposit.common.bl;

import ibbl.core.NotifyBuilder;
import ibbl.deposit.common.bean.AccountBean;
import ibbl.deposit.common.bean.ChequeWithdrawBean;
import ibbl.deposit.common.bean.DepositCashBean;

/**
 * A deposit account's operations. Messages are read through getNotify().
 */
public interface IAccount {
  public void setUserName(String userName);

  public void setSecurityToken(String securityToken);

  public void setTxID(long txID);

  public void setLedgerGroupTxID(String ledgerGroupTxID);

  public void setSuperGroupTxID(String superGroupTxID);

  public void setBatchTransaction(boolean batchTransaction);

  public void setBrCode(String brCode);

  public NotifyBuilder getNotify();

  public AccountBean fetch(String accNo);

  /** Credits the amount less the charge; returns the transaction ID, or null. */
  public String deposit(DepositCashBean deposit, int transInstruction);

  /** Debits the amount plus the charge; returns the transaction ID, or null. */
  public String withdraw(ChequeWithdrawBean withdraw, int transInstruction);

  public AccountBean getAccount();

  public void setAccount(AccountBean account);

  /** Writes the current account's refAccount[0] and qtdrAmount as its quarterly number and amount. */
  public void modifyQuardInfo();
}
