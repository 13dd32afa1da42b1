/*
 * Input to AccountManagerBL.deposit, and through ChequeWithdrawBean to withdraw. post copies each
 * field into one trans row; the Date is stored as a timestamp and the amounts as their double
 * values.
 */
package ibbl.deposit.common.bean;

import ibbl.common.util.FinAmount;
import ibbl.common.util.Money;
import java.util.Date;

/**
 * A deposit to post.
 */
public class DepositCashBean {
  private String accNo;
  /**
   * Must pass FinAmount.verify with zero disallowed; otherwise post adds NOT_APPLICABLE amount and
   * opens no connection.
   */
  private Money amount;
  /**
   * May be null, which counts as 0. With charge 10, an amount of 1000 credits 990 on a deposit and
   * debits 1010 on a withdrawal.
   */
  private FinAmount charge;
  private String contraAccNo;
  private String instrumentNo;
  private String instrumentID;
  private String note;
  private Date when;

  public String getAccNo() {
    return accNo;
  }

  public void setAccNo(String accNo) {
    this.accNo = accNo;
  }

  public Money getAmount() {
    return amount;
  }

  public void setAmount(Money amount) {
    this.amount = amount;
  }

  public FinAmount getCharge() {
    return charge;
  }

  public void setCharge(FinAmount charge) {
    this.charge = charge;
  }

  public String getContraAccNo() {
    return contraAccNo;
  }

  public void setContraAccNo(String contraAccNo) {
    this.contraAccNo = contraAccNo;
  }

  public String getInstrumentNo() {
    return instrumentNo;
  }

  public void setInstrumentNo(String instrumentNo) {
    this.instrumentNo = instrumentNo;
  }

  public String getInstrumentID() {
    return instrumentID;
  }

  public void setInstrumentID(String instrumentID) {
    this.instrumentID = instrumentID;
  }

  public String getNote() {
    return note;
  }

  public void setNote(String note) {
    this.note = note;
  }

  public Date getWhen() {
    return when;
  }

  public void setWhen(Date when) {
    this.when = when;
  }
}
