/*
 * Implements the customer services by building a new CustomerManagerBL for each data call, copying
 * the user name, security token and transaction ID into it, delegating to it, and then appending
 * its messages to this instance's NotifyBuilder. Account ownership instead reads the account
 * through DataAccessBL, after checking the customer and account number formats with objects from
 * CustNoFactory and AccNoFactory. The notify builder is created once in the constructor and only
 * added to, so messages from successive calls accumulate. Each call reads the session fields at
 * that moment, so set them first.
 */
package ibbl.deposit.gi;

import ibbl.common.util.FinAmount;
import ibbl.core.NotifyBuilder;
import ibbl.core.util.LocalizedOrigin;
import ibbl.deposit.common.bean.AccountBean;
import ibbl.deposit.common.bean.AssetLiabilityBean;
import ibbl.deposit.common.bean.CustSearchResultBean;
import ibbl.deposit.common.bean.CustomerBean;
import ibbl.deposit.common.bean.GroupCustomerBean;
import ibbl.deposit.common.bean.InvModeLimitBean;
import ibbl.deposit.common.bean.SearchCustomerBean;
import ibbl.deposit.common.bl.AccountFactory;
import ibbl.deposit.common.bl.CustomerManagerBL;
import ibbl.deposit.common.bl.DataAccessBL;
import ibbl.deposit.common.util.codeformat.AccNoFactory;
import ibbl.deposit.common.util.codeformat.CustNoFactory;
import ibbl.deposit.common.util.codeformat.IAccNo;
import ibbl.deposit.common.util.codeformat.ICustNo;

public class ICustomerImpl implements ICustomer{
  /**
   * Copied into each business-logic or data-access object that the methods below create; zero
   * after the no-argument constructor.
   */
  private long txID;
  private String securityToken;
  private String userName;
  private NotifyBuilder notify;
  /**
   * Supplies the label attached to customer-limit errors in verifyForSetInvLimit.
   */
  private LocalizedOrigin lOrigin;
  
    /**
     * Leaves the user name and security token null and the transaction ID zero until the setters
     * fill them.
     */
    public ICustomerImpl() {
    this(null,null,0);
  }
  
  public ICustomerImpl(String userName, String securityToken, long txID) {
    this.userName = userName;
    this.securityToken = securityToken;
    this.txID = txID;
    this.notify = new NotifyBuilder();
    lOrigin = LocalizedOrigin.getInstance();
    
  }
   public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getSecurityToken() {
    return securityToken;
  }

  public void setSecurityToken(String securityToken) {
    this.securityToken = securityToken;
  }

  public long getTxID() {
    return txID;
  }

  public void setTxID(long txID) {
    this.txID = txID;
  }
  public NotifyBuilder getNotify() {
    return notify;
  }
  
  /**
   * Null is rejected without adding a message. Any other value goes to the customer-number format
   * checker, and on failure its last verification message is copied into notify.
   */
  public boolean verifyCustID(String custID) {
    boolean result = true;
    
    if (custID == null) result = false;
    
    if (result) {
      ICustNo custNoObj = CustNoFactory.getCustNoObject();
    
      if (!custNoObj.verify(custID)) {
        notify.add(custNoObj.getLastVerifyNotification().getNotify());
        result = false;
      }
    }
    
    return result;
  }
  
  
  public boolean verifyForInvestment(String custID) {
    return true;
  }
  
  /**
   * Delegated calls all follow the same steps: configure a fresh CustomerManagerBL, call it, and
   * return its result as given. Its messages are added whether or not the call succeeded.
   */
  public CustomerBean getCustomer(String custID){
    CustomerBean custBean = null;
  
    CustomerManagerBL custBL = new CustomerManagerBL();
    custBL.setUserName(userName);
    custBL.setSecurityToken(securityToken);
    custBL.setTxID(txID);
    
    custBean = custBL.getCustomer(custID);
    notify.add(custBL.getNotify().getNotify()); 
    
    return custBean;
  }
  
  public CustSearchResultBean[] findCustomer(SearchCustomerBean criteria) {
    CustSearchResultBean[] custSrchRslt = null;
        
    CustomerManagerBL custBL = new CustomerManagerBL();
    custBL.setUserName(userName);
    custBL.setSecurityToken(securityToken);
    custBL.setTxID(txID);
    
    custSrchRslt = custBL.findCustomer(criteria);
    notify.add(custBL.getNotify().getNotify());
    
    return custSrchRslt;
  }
 
  
  /**
   * With limits present, the cast picks the group or single-customer overload of modifyCustomer.
   * With null limits it behaves like the one-argument updateInvLimit. A null custBean fails the
   * instanceof test and takes the single-customer branch.
   */
  public void updateInvLimit(CustomerBean custBean, InvModeLimitBean[] limits) {
    CustomerManagerBL custBL = new CustomerManagerBL();
    custBL.setUserName(userName);
    custBL.setSecurityToken(securityToken);
    custBL.setTxID(txID);
    
    if (limits != null) {
      if (custBean instanceof GroupCustomerBean) {
        custBL.modifyCustomer((GroupCustomerBean)custBean, limits);
      } else {
        custBL.modifyCustomer(custBean, limits);
      }
    } 
    else {
      if (custBean instanceof GroupCustomerBean) 
        custBL.modifyGroupCustomer((GroupCustomerBean)custBean);
      else
        custBL.modifyCustomer(custBean);
    }
    
    notify.add(custBL.getNotify().getNotify());

  }
   
  public InvModeLimitBean[] getInvLimit(String custID) {
    InvModeLimitBean[] limits = null;
    
    CustomerManagerBL custBL = new CustomerManagerBL();
    custBL.setUserName(userName);
    custBL.setSecurityToken(securityToken);
    custBL.setTxID(txID);
    
    limits = custBL.getInvLimit(custID);
    notify.add(custBL.getNotify().getNotify());
    
    return limits;
  }
  
  public AssetLiabilityBean getAssetLiability(String custID) {
    AssetLiabilityBean assetLiab = null;
    
    CustomerManagerBL custBL = new CustomerManagerBL();
    custBL.setUserName(userName);
    custBL.setSecurityToken(securityToken);
    custBL.setTxID(txID);
    
    assetLiab = custBL.getAssetLiability(custID);
    notify.add(custBL.getNotify().getNotify());
    
    return assetLiab;
  }
  
  public void updateAssetLiability(AssetLiabilityBean assetLiab) {
    CustomerManagerBL custBL = new CustomerManagerBL();
    custBL.setUserName(userName);
    custBL.setSecurityToken(securityToken);
    custBL.setTxID(txID);
    
    custBL.updateAssetLiability(assetLiab);
    notify.add(custBL.getNotify().getNotify());
  }
	
	/**
	 * Returns true only when both numbers pass their format checks, the account is fetched, and
	 * custID is in the account's customer ID list. A failed format check returns false before any
	 * fetch.
	 */
	public boolean isDepositAccountOwner(String custID, String accNo){
		
		boolean result = false;
		
		IAccNo accNoObj = AccNoFactory.getAccNoObject();
		if (verifyCustID(custID) && accNoObj.verify(accNo)) {
			AccountFactory.getAccount();
			NotifyBuilder fetchNotify = new NotifyBuilder();
			DataAccessBL dab = new DataAccessBL(fetchNotify,txID, securityToken, userName);
			AccountBean accbean = dab.fetch(accNo);
			notify.add(fetchNotify.getNotify());
                        
			// Only the messages of this fetch decide the answer.
			if (accbean != null && fetchNotify.getMaxNotifyLevel() < 30) {
				String[] custids = accbean.getCustID();
                                
				// The scan uses exact, case-sensitive String.equals, and the first match ends the
				// loop.
				for (int i = 0; i < custids.length; i++) {
					if (custID.equals(custids[i])) {
						result = true;
						break;
					}
				}
			}
				
		}
	return result;	
	}
	/**
	 * Checks the customer limit as a financial amount, then each mode limit in order, stopping at
	 * the first invalid one, and finally that the mode limits sum to no more than the customer
	 * limit. For example, a customer limit of 1000 with modes of 400 and 500 sums to 900 and
	 * passes, while 400 and 700 sum to 1100 and fail. A null array skips the mode checks, and an
	 * empty one sums to zero.
	 */
	public boolean verifyForSetInvLimit(CustomerBean cust, InvModeLimitBean[] invModeLimit) {
		double custLimit = cust.getInvestmentLimit();
		double totalModeLimit = 0.0;

		if (!FinAmount.verify(new FinAmount(custLimit), false)) {
			notify.addError("NOT_APPLICABLE",lOrigin.get("custLimit"),
				new String[] {": Should be positve value within the financial amount range"});
			return false;
		}

		if (invModeLimit != null) {		
			for (int i = 0; i < invModeLimit.length; i++) {
				if (!FinAmount.verify(invModeLimit[i].getLimitFinAmount(), true)) {
					notify.addError("NOT_APPLICABLE","Mode Limit",
						new String[] {": Should be positve and between proper range"});
					return false;
				}

				totalModeLimit = totalModeLimit + invModeLimit[i].getLimit();
			}			

			// A total equal to the customer limit is allowed; only a strictly larger total is
			// rejected.
			if (totalModeLimit > custLimit) {
				notify.addError("NOT_APPLICABLE",lOrigin.get("custLimit"),
					new String[] {"Greater than total limit"});
				
				return false;
			}
		}

		return true;
	}

  public void updateInvLimit(CustomerBean custBean) {
    CustomerManagerBL custBL = new CustomerManagerBL();
    custBL.setUserName(userName);
    custBL.setSecurityToken(securityToken);
    custBL.setTxID(txID);
    if (custBean instanceof GroupCustomerBean)
      custBL.modifyGroupCustomer((GroupCustomerBean)custBean);
    else
      custBL.modifyCustomer(custBean);
    notify.add(custBL.getNotify().getNotify());
  }
}
