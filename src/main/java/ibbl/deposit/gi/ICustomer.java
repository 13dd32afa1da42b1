/*
 * Declares customer services for the deposit module. They check customer numbers, read and search
 * customers, and read or save investment limits and asset-liability data. No method declares a
 * checked exception; problems are reported through the builder returned by getNotify.
 */
package ibbl.deposit.gi;

import ibbl.core.NotifyBuilder;
import ibbl.deposit.common.bean.AssetLiabilityBean;
import ibbl.deposit.common.bean.CustSearchResultBean;
import ibbl.deposit.common.bean.CustomerBean;
import ibbl.deposit.common.bean.InvModeLimitBean;
import ibbl.deposit.common.bean.SearchCustomerBean;

public interface ICustomer {
  public NotifyBuilder getNotify();
  
  public boolean verifyCustID(String custID);
  
  public boolean verifyForInvestment(String custID);
  
  public CustomerBean getCustomer(String custID);
  
  public CustSearchResultBean[] findCustomer(SearchCustomerBean criteria);
 
  public void updateInvLimit(CustomerBean custBean,
                             InvModeLimitBean[] limits);
                             
  public InvModeLimitBean[] getInvLimit(String custID);
  
  public AssetLiabilityBean getAssetLiability(String custID);
  
  public void updateAssetLiability(AssetLiabilityBean assetLiab);

public boolean isDepositAccountOwner(String custID, String accNo);

/**
 * This is the only session setter the interface exposes; the user name and security token cannot
 * be set through it.
 */
public void setTxID(long txID);

public void updateInvLimit(CustomerBean custBean);

public boolean verifyForSetInvLimit(CustomerBean obj, InvModeLimitBean[] invModeLimits);

}
