/*
 * Validates a deposit account number, picks an IAccount business object by the number's account
 * type, copies this instance's caller context onto it and hands it a deposit, withdrawal, state
 * lookup or quarterly-info update. The context is user name, security token, transaction ID, group
 * and super-group IDs, batch flag and branch code, and it should be set through a constructor or
 * setter before any operation. Each operation then merges the delegate's messages into one
 * NotifyBuilder, so messages build up across calls on the same instance. Shorter deposit and
 * withdraw overloads fill in defaults and pass down to the full versions.
 */
package ibbl.deposit.gi;

import ibbl.common.util.FinAmount;
import ibbl.common.util.Money;
import ibbl.core.NotifyBuilder;
import ibbl.deposit.common.bean.AccountBean;
import ibbl.deposit.common.bean.ChequeWithdrawBean;
import ibbl.deposit.common.bean.DepositCashBean;
import ibbl.deposit.common.bl.AccountFactory;
import ibbl.deposit.common.bl.AccountManagerBL;
import ibbl.deposit.common.bl.DataAccessBL;
import ibbl.deposit.common.bl.IAccount;
import ibbl.deposit.common.util.codeformat.AccNoFactory;
import ibbl.deposit.common.util.codeformat.IAccNo;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class IDepositImpl implements IDeposit {

	/**
	 * Used only as a set: isQtdrAccType checks the keys and never reads the values, which just
	 * repeat them.
	 */
	private static final Map<Integer, Integer> qtdrAccTypeMap = new HashMap<Integer, Integer>();

	// Account types that carry quarterly info
	static {
		qtdrAccTypeMap.put(5, 5);
		qtdrAccTypeMap.put(3, 3);
		qtdrAccTypeMap.put(4, 4);
		qtdrAccTypeMap.put(8, 8);
		qtdrAccTypeMap.put(66,
				66);
	}

	/**
	 * User name, token and transaction ID are copied onto every delegate this class creates, so
	 * they must be set before an operation is called.
	 */
	private String userName;
	private String securityToken;
	private long txID;
	/**
	 * Created once per instance and never replaced; validation errors and delegate messages from
	 * every call are added to it and read through getNotify.
	 */
	private NotifyBuilder notify;
    /**
     * The group IDs and batch flag reach the delegates only in deposit and withdraw;
     * getAccountState, modifyQtdrInfo and the multi-account lookup do not pass them on.
     */
    private String groupTrID;

    private String superGroupTrID;
    private boolean batchTx;
    /**
     * Passed to IAccount and AccountManagerBL delegates but not to DataAccessBL.
     */
    private String brCode;
    /**
     * Replaced after each deposit and after the withdraw that builds its own bean, even when that
     * call returned a null transaction ID.
     */
    private AccountBean accBean;

	/**
	 * Leaves the group IDs, branch code and accBean null and the batch flag false until the
	 * setters below are called.
	 */
	public IDepositImpl() {
		this.userName = null;
		this.securityToken = null;
		this.txID = 0;
		this.notify = new NotifyBuilder();
	}
	
	public IDepositImpl(String userName, String securityToken, long txID) {
		this.userName = userName;
		this.securityToken = securityToken;
		this.txID = txID;
		this.notify = new NotifyBuilder();
	}

    /**
     * Branch code stays null with this constructor, so delegates get a null branch unless
     * setBrCode is called.
     */
    public IDepositImpl(String userName, String securityToken, long txID, String groupTxID, String superGroupTxID,
                        boolean batchTx) {
        this.notify = new NotifyBuilder();
        this.userName = userName;
        this.securityToken = securityToken;
        this.txID = txID;
        this.superGroupTrID = superGroupTxID;
        this.groupTrID = groupTxID;
        this.batchTx = batchTx;
    }

    public IDepositImpl(String userName, String securityToken, long txID, String groupTxID, String superGroupTxID,
                        boolean batchTx,String brCode) {
        this.notify = new NotifyBuilder();
        this.userName = userName;
        this.securityToken = securityToken;
        this.txID = txID;
        this.superGroupTrID = superGroupTxID;
        this.groupTrID = groupTxID;
        this.batchTx = batchTx;
        this.brCode = brCode;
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

	@Override
	public NotifyBuilder getNotify() {
		return notify;
	}

	@Override
	public boolean verifyAccNo(String accNo) {
		boolean result = true;
		if (accNo == null || accNo.isEmpty()) {
			result = false;
		}
		if (result) {
			IAccNo accNoObj = AccNoFactory
					.getAccNoObject(accNo.charAt(0));
			if (!accNoObj.verify(accNo)) {
				this.notify.add(accNoObj
						.getLastVerifyNotification().getNotify());
				result = false;
			}
		}
		return result;
	}

	@Override
	public String deposit(String accNo, FinAmount amt, String instrumentNo,
			String contraAccNo) {
	    // Passes a null note, which then gets transaction instruction 2 in the next overload.
	    return this.deposit(accNo, amt, instrumentNo, contraAccNo, null);
	}

	@Override
	public String deposit(String accNo, FinAmount amt, String instrumentNo,
			String contraAccNo, String note) {
		return this.deposit(accNo, amt, instrumentNo, contraAccNo, note, 2);
	}
	
	@Override
	public String deposit(String accNo, FinAmount amt, String instrumentNo,
			String contraAccNo, String note, int transInstruction) {
		// Stays null on every failure path, so a null result means check getNotify for the reason.
		String transID = null;
		// Only null is caught here; an empty string goes on to verify, which reports its own
		// failure.
		if (accNo == null) {
			notify.add("DATA_MISSING", "accNo", 30);
			return transID;
		}
		// Instantiate the IAccNo object and verify the account code.
		IAccNo accNoObj = AccNoFactory.getAccNoObject();
		if (!accNoObj.verify(accNo)) {
			this.notify.add(accNoObj
					.getLastVerifyNotification().getNotify());
			return null;
		}
		// The account type decoded from the number chooses which IAccount implementation handles
		// the posting.
		IAccount accBL = AccountFactory.getAccount(accNoObj
				.getAccountType(accNo));
		accBL.setUserName(this.userName);
		accBL.setSecurityToken(this.securityToken);
		accBL.setTxID(this.txID);
		accBL.setLedgerGroupTxID(this.groupTrID);
		accBL.setSuperGroupTxID(this.superGroupTrID);
		accBL.setBatchTransaction(this.batchTx);
		accBL.setBrCode(this.brCode);
		// Now construct the DepositCashBean and call the deposit() method of
		// the IAccount
		// instance. Return the transactionID.
		DepositCashBean dcb = new DepositCashBean();
		dcb.setAccNo(accNo);
		// The amount is re-wrapped as Money from amt's value, so a null amt throws here instead of
		// adding a notification.
		dcb.setAmount(new Money(amt.getValue()));
		// The caller cannot pass a charge; it is always a new FinAmount.
		dcb.setCharge(new FinAmount());
		dcb.setContraAccNo(contraAccNo);
		dcb.setInstrumentNo(instrumentNo);
		dcb.setNote(note);
		// The posting time is the current system clock, not a caller-supplied date.
		dcb.setWhen(Calendar.getInstance().getTime());
		transID = accBL.deposit(dcb, transInstruction);

		// Any errors/warnings??
		notify.add(accBL.getNotify().getNotify());
		this.accBean = accBL.getAccount();

		return transID;
	}

    @Override
    public String deposit(String accNo, FinAmount amt, String instrumentNo, String instrumentID,String contraAccNo, String note,int transInstruction) {
        String transID = null;
        if (accNo == null) {
            notify.add("DATA_MISSING", "accNo", 30);
            return transID;
        }
        // Instantiate the IAccNo object and verify the account code.
        IAccNo accNoObj = AccNoFactory.getAccNoObject();
        if (!accNoObj.verify(accNo)) {
            this.notify.add(accNoObj
                    .getLastVerifyNotification().getNotify());
            return null;
        }
        IAccount accBL = AccountFactory.getAccount(accNoObj
                .getAccountType(accNo));
        accBL.setUserName(this.userName);
        accBL.setSecurityToken(this.securityToken);
        accBL.setTxID(this.txID);
        accBL.setLedgerGroupTxID(this.groupTrID);
        accBL.setSuperGroupTxID(this.superGroupTrID);
        accBL.setBatchTransaction(this.batchTx);
        accBL.setBrCode(this.brCode);
        // Now construct the DepositCashBean and call the deposit() method of
        // the IAccount
        // instance. Return the transactionID.
        DepositCashBean dcb = new DepositCashBean();
        dcb.setAccNo(accNo);
        dcb.setAmount(new Money(amt.getValue()));
        dcb.setCharge(new FinAmount());
        dcb.setContraAccNo(contraAccNo);
        dcb.setInstrumentNo(instrumentNo);
        dcb.setInstrumentID(instrumentID);
        dcb.setNote(note);
        dcb.setWhen(Calendar.getInstance().getTime());
        transID = accBL.deposit(dcb, transInstruction);

        // Any errors/warnings??
        notify.add(accBL.getNotify().getNotify());
        this.accBean = accBL.getAccount();

        return transID;
    }

    @Override
	public String withdraw(String accNo, FinAmount amt, String instrumentNo,
			int instrumentType, Date instrumentDate, String contraAccNo) {
		// No note added. Use a default note.
		String note = "Recovery for Investment";
		String transID = this.withdraw(accNo, amt, instrumentNo,
				instrumentType, instrumentDate, contraAccNo, note);
		return transID;
	}

	@Override
	public String withdraw(String accNo, FinAmount amt, String instrumentNo,
			int instrumentType, Date instrumentDate, String contraAccNo,
			String note) {
		// Uses the same default transaction instruction, 2, as deposit.
		return this.withdraw(accNo, amt, instrumentNo, instrumentType,
				instrumentDate, contraAccNo, note, 2);
	}

	@Override
	public String withdraw(String accNo, FinAmount amt, String instrumentNo, String instrumentID,
			int instrumentType, Date instrumentDate, String contraAccNo,
			String note, int transInstruction) {
		String transID = null;
		if (accNo == null) {
			notify.add("DATA_MISSING", "accNo", 30);
			return transID;
		}
		// Instantiate the IAccNo object and verify the account code.
		IAccNo accNoObj = AccNoFactory.getAccNoObject();
		if (!accNoObj.verify(accNo)) {
			this.notify.add(accNoObj
					.getLastVerifyNotification().getNotify());
			return transID;
		}
		IAccount accBL = AccountFactory.getAccount(accNoObj
				.getAccountType(accNo));
		accBL.setUserName(this.userName);
		accBL.setSecurityToken(this.securityToken);
		accBL.setTxID(this.txID);
        accBL.setLedgerGroupTxID(this.groupTrID);
        accBL.setSuperGroupTxID(this.superGroupTrID);
        accBL.setBatchTransaction(this.batchTx);
        accBL.setBrCode(this.brCode);
		// Now construct the ChequeWithdrawBean and call the withdraw() method
		// of the IAccount
		// instance. Return the transactionID.
		ChequeWithdrawBean cwb = new ChequeWithdrawBean();
		cwb.setAccNo(accNo);
		cwb.setAmount(new Money(amt.getValue()));
		cwb.setCharge(new FinAmount());
		cwb.setContraAccNo(contraAccNo);
		cwb.setInstrumentDate(instrumentDate);
		cwb.setInstrumentNo(instrumentNo);
		cwb.setInstrumentID(instrumentID);
		cwb.setInstrumentType(instrumentType);
		cwb.setNote(note);
		// Notice ID is always 0 on withdrawals built here.
		cwb.setNoticeID(0);
		cwb.setWhen(Calendar.getInstance().getTime());
		transID = accBL.withdraw(cwb, transInstruction);
		// Any errors/warnings??
		notify.add(accBL.getNotify().getNotify());
		this.accBean = accBL.getAccount();
		return transID;
	}

    @Override
    public String withdraw(String accNo, FinAmount amt, String instrumentNo, int instrumentType, Date instrumentDate,
                           String contraAccNo, String note, int transInstruction) {
        // Chains to the full withdraw with a null instrument ID.
        return this.withdraw(accNo, amt, instrumentNo, null, instrumentType,instrumentDate, contraAccNo, note,transInstruction);
    }
	
	/**
	 * Sends a bean the caller has already built, so amount, charge, date and notice ID come from
	 * the caller, not from defaults.
	 */
	public String withdraw(ChequeWithdrawBean withdrawBean, int transInstruction) {
		if (withdrawBean == null) {
			// A null bean is reported as a ZERO_LENGTH error and nothing is posted.
			notify.addError("ZERO_LENGTH", "Withdraw info", new String[]{" "});
			return null;
		}
		
		String accNo = withdrawBean.getAccNo();
		// Instantiate the IAccNo object and verify the account code.
		IAccNo accNoObj = AccNoFactory.getAccNoObject();
		if (!accNoObj.verify(accNo)) {
			this.notify.add(accNoObj.getLastVerifyNotification().getNotify());
			return null;
		}
		IAccount accBL = AccountFactory.getAccount(accNoObj.getAccountType(accNo));
		accBL.setUserName(this.userName);
		accBL.setSecurityToken(this.securityToken);
		accBL.setTxID(this.txID);
        accBL.setLedgerGroupTxID(this.groupTrID);
        accBL.setSuperGroupTxID(this.superGroupTrID);
        accBL.setBatchTransaction(this.batchTx);
        accBL.setBrCode(this.brCode);
        
		String transID = accBL.withdraw(withdrawBean, transInstruction);
		// Delegate messages are copied only when they include an error, so warnings from this path
		// are dropped, and accBean is not updated here.
		if (accBL.getNotify().isError()) {
			notify.add(accBL.getNotify().getNotify());
		}
		
		return transID;
	}
	
	@Override
	public int getAccountState(String depositAccNo) {
		int accState = -1;
		if (depositAccNo == null || depositAccNo.isEmpty()) {
			notify.add("DATA_MISSING", "accNo", 30);
			return accState;
		}
		// Instantiate the IAccNo object and verify the account code.
		IAccNo accNoObj = AccNoFactory.getAccNoObject(
				depositAccNo.charAt(0));
		if (!accNoObj.verify(depositAccNo)) {
			this.notify.add(accNoObj
					.getLastVerifyNotification().getNotify());
			return accState;
		}
		IAccount accBL = AccountFactory.getAccount(accNoObj
				.getAccountType(depositAccNo));
		accBL.setUserName(this.userName);
		accBL.setSecurityToken(this.securityToken);
		accBL.setTxID(this.txID);
		accBL.setBrCode(this.brCode);
		AccountBean accBean = accBL.fetch(depositAccNo);
		// A level below 30 counts as success: a fetch that only warned at level 20 returns the
		// state and drops the warnings, while level 30 returns -1 and copies the messages.
		if (accBean != null && accBL.getNotify().getMaxNotifyLevel() < 30) {
			accState = accBean.getAccState();
			return accState;
		} else {
			notify.add(accBL.getNotify().getNotify());
		}
		return accState;
	}
	
	@Override
	public AccountBean[] getDepositAccountByCustomerID(String custID, int accType) {
		// The data layer is given this instance's own NotifyBuilder, and no branch code.
		DataAccessBL dataAccessBL = new DataAccessBL(notify, txID, securityToken, userName);
		AccountBean[] accountBeans = dataAccessBL.getAccountByCustIDAndType(custID, accType);
		
		return accountBeans;
		
	}
	
	@Override
	public Vector getAccNoListWithStatusByCustIDAndAccType(String custID, int accType) {
		DataAccessBL dataAccessBL = new DataAccessBL(notify, txID, securityToken, userName);
		return dataAccessBL.getAccWithStatusList(custID, accType);
	}
	
	@Override
	public AccountBean[] getAccountBeanMulti(String[] accnos) {
		AccountBean[] accBeans = null;
		// Gets user, token, transaction ID and branch but none of the group IDs or the batch flag.
		AccountManagerBL accManBL = new AccountManagerBL();
		accManBL.setUserName(this.userName);
		accManBL.setSecurityToken(this.securityToken);
		accManBL.setTxID(this.txID);
		accManBL.setBrCode(this.brCode);
		
		accBeans = accManBL.getAccountBeanMulti(accnos);
		notify.add(accManBL.getNotify().getNotify());
		return accBeans;
	}

    @Override
    public void modifyQtdrInfo(String accNo, String qtdrNo, FinAmount qtdrAmt) {
        // Instantiate the IAccNo object and verify the account code.
        IAccNo accNoObj = AccNoFactory.getAccNoObject(accNo.charAt(0));
        if (!accNoObj.verify(accNo)) {
            this.notify.add(accNoObj.getLastVerifyNotification().getNotify());
            return;
        }
        int accType = accNoObj.getAccountType(accNo);
        if (!isQtdrAccType(accType)) {
            notify.addError("NOT_APPLICABLE", "operation");
            return;
        }
        IAccount accBL = AccountFactory.getAccount(accNoObj
                .getAccountType(accNo));
        accBL.setUserName(this.userName);
        accBL.setSecurityToken(this.securityToken);
        accBL.setTxID(this.txID);
        accBL.setBrCode(this.brCode);

        // A bare bean holding only the number, the quarterly number as its single reference
        // account and the amount replaces the delegate's account before modifyQuardInfo runs.
        AccountBean ab = new AccountBean();
        ab.setAccNo(accNo);
        ab.setRefAccount(new String[]{qtdrNo});
        ab.setQtdrAmount(qtdrAmt);

        accBL.setAccount(ab);
        accBL.modifyQuardInfo();
        notify.add(accBL.getNotify().getNotify());
    }
    
    @Override
    public void setGroupTrID(String groupTrID) {
        this.groupTrID = groupTrID;
    }

    @Override
    public void setSuperGroupTrID(String superGroupTrID) {
        this.superGroupTrID = superGroupTrID;
    }

    @Override
    public void setBatchTx(boolean batchTx) {
        this.batchTx = batchTx;
    }

    @Override
    public void setBrCode(String brCode) {
        this.brCode = brCode;
    }
    
    @Override
    public AccountBean getAccount() {
    	return this.accBean;
    }
    
    @Override
    public void setAccount(AccountBean accBean) {
    	this.accBean = accBean;
    }

    /**
     * For example, type 66 returns true and type 6 returns false.
     */
    protected boolean isQtdrAccType(int accType) {
        return qtdrAccTypeMap.containsKey(accType);
    }
}
