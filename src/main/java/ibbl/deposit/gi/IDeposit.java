package ibbl.deposit.gi;

import ibbl.common.util.FinAmount;
import ibbl.core.NotifyBuilder;
import ibbl.deposit.common.bean.AccountBean;

import java.util.Date;
import java.util.Vector;

/**
 * Deposit-side account operations. Messages are read through getNotify().
 */
public interface IDeposit {

    //Description : Deposit grouptransaction ID
    public void setGroupTrID(String grpTrId);
    
    public void setSuperGroupTrID(String superGroupTrID);

    //Description: Deposit batchTransactionFlag
    public void setBatchTx(boolean flag);

    //Description: Deposit Transaction Branch
    public void setBrCode(String brCode);

    //Description: Deposit Transaction NotifyBuilder
    public NotifyBuilder getNotify();

    public boolean verifyAccNo(String accNo);

    //This function handles a credit transaction
    public String deposit(String accNo, FinAmount depAmount, String narr, String refCode);

    //This function handles a credit transaction
    public String deposit(String accNo, FinAmount depAmount, String narr, String refCode, String remarksCd);

     //This function handles a credit transaction
    public String deposit(String accNo, FinAmount depAmount, String narr, String refCode, String remarksCd, int depositType);

    //This function handles a credit transaction
    public String deposit(String accNo, FinAmount depAmount, String narr, String refCode, String remarksCd, String status, int creditType);
    
    /**
     * The withdraw overloads add remarksCd, then sortedByRemarks, and finally a status placed
     * before creditType.
     */
    public String withdraw(String accNo, FinAmount wdrAmount, String narr, int creditType, Date valueDate, String refCode);
    
    public String withdraw(String accNo, FinAmount wdrAmount, String narr, int creditType, Date valueDate, String refCode, String remarksCd);
    
    public String withdraw(String accNo, FinAmount wdrAmount, String narr, int creditType, Date valueDate, String refCode, String remarksCd, int sortedByRemarks);
    
    public String withdraw(String accNo, FinAmount wdrAmount, String narr, String status, int creditType, Date valueDate, String refCode, String remarksCd, int sortedByRemarks);
    

    public int getAccountState(String accNo);

    public AccountBean[] getDepositAccountByCustomerID(String custId, int accType);
    
    /**
     * Looks up several accounts in one call, one bean per account number passed.
     */
    public AccountBean[] getAccountBeanMulti(String[] accNos);

    /**
     * Sets the new total quadrite amount for the account.
     * @param     accNo       java.lang.String        account no. of the account which quadrite amount will be modified
     * @param     accHolder   java.lang.String        the account holder who is modifying the quadriteAmount
     * @param     qAmount     ibbl.common.util.FinAmount   quadrite amount
     */
    public void modifyQtdrInfo(String accNo, String accHolder, FinAmount qAmount);
    
    public Vector getAccNoListWithStatusByCustIDAndAccType(String custID,int accType);

    public ibbl.deposit.common.bean.AccountBean getAccount();
    
    public void setAccount(AccountBean account);
    
}
