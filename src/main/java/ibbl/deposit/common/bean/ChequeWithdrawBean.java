/*
 * Extends the deposit fields with instrument type, date and notice ID. AccountManagerBL.post
 * writes these three columns only for this subtype and writes nulls for a plain DepositCashBean.
 */
package ibbl.deposit.common.bean;

import java.util.Date;

/**
 * A withdrawal to post.
 */
public class ChequeWithdrawBean extends DepositCashBean {
  private int instrumentType;
  private Date instrumentDate;
  private long noticeID;

  public int getInstrumentType() {
    return instrumentType;
  }

  public void setInstrumentType(int instrumentType) {
    this.instrumentType = instrumentType;
  }

  public Date getInstrumentDate() {
    return instrumentDate;
  }

  public void setInstrumentDate(Date instrumentDate) {
    this.instrumentDate = instrumentDate;
  }

  public long getNoticeID() {
    return noticeID;
  }

  public void setNoticeID(long noticeID) {
    this.noticeID = noticeID;
  }
}
