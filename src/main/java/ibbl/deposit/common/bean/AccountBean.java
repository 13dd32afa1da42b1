/*
 * One account row as DataAccessBL fills it: number, state, balance, the quarterly number as
 * refAccount[0] and the quarterly amount. It also holds the owner IDs from account_owner, sorted
 * by ID. AccountManagerBL keeps one instance, and modifyQuardInfo writes refAccount[0] and
 * qtdrAmount back from it.
 */
package ibbl.deposit.common.bean;

import ibbl.common.util.FinAmount;

/**
 * A deposit account: custID holds every customer who owns it, refAccount[0] its quarterly number.
 */
public class AccountBean {
  private String accNo;
  private String[] custID;
  private int accState;
  private FinAmount balance;
  /**
   * DataAccessBL always sets a one-element array; modifyQuardInfo reads only index 0.
   */
  private String[] refAccount;
  private FinAmount qtdrAmount;

  public String getAccNo() {
    return accNo;
  }

  public void setAccNo(String accNo) {
    this.accNo = accNo;
  }

  public String[] getCustID() {
    return custID;
  }

  public void setCustID(String[] custID) {
    this.custID = custID;
  }

  public int getAccState() {
    return accState;
  }

  public void setAccState(int accState) {
    this.accState = accState;
  }

  public FinAmount getBalance() {
    return balance;
  }

  public void setBalance(FinAmount balance) {
    this.balance = balance;
  }

  public String[] getRefAccount() {
    return refAccount;
  }

  public void setRefAccount(String[] refAccount) {
    this.refAccount = refAccount;
  }

  public FinAmount getQtdrAmount() {
    return qtdrAmount;
  }

  public void setQtdrAmount(FinAmount qtdrAmount) {
    this.qtdrAmount = qtdrAmount;
  }
}
