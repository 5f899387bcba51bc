/*
 * Holds one localized error or warning as a type, a message key and parameters, and shows it to
 * the user. An error is thrown as TEIllegalArgumentException and caught again so that it reaches
 * UIUtils.showErrorMessage, while a warning goes to a plain message dialog. The static summary
 * methods fold a Vector of entries into one WARNING whose only parameter is a text listing every
 * ERROR entry.
 */
package themeeditor.framework.exception;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

import themeeditor.Resource.Localization;
import themeeditor.framework.view.components.UIUtils;

public class ErrorEntry {
	public static final int ERROR=0;
	public static final int WARNING=1;
	
	int errorType;
	String errorKey;
	Object[] errorParams;
	
	
	public ErrorEntry() {
		super();
	}
	
	public ErrorEntry(int errorType, String errorKey, Object[] params ) {
		this.errorType=errorType;
		this.errorKey=errorKey;
		this.errorParams=params;
	}
	
	/**
	 * The ERROR case throws and catches its own exception so it is reported by
	 * UIUtils.showErrorMessage; a type other than ERROR or WARNING shows nothing.
	 */
	public void showMessage(){
	try{
		switch (getErrorType()){
		case ERROR:
			throw new TEIllegalArgumentException(errorKey,errorParams);
		case WARNING:
			JOptionPane.showMessageDialog(null,Localization.get(errorKey,errorParams));
			break;
		}
	}catch (Exception e){
		UIUtils.showErrorMessage(null, e);
	}
		
	}
 

	public static ErrorEntry summaryErrorsToWarning(String warningKey, Vector errors ){
		return summaryErrorsToWarning(warningKey, errors, true);
	}
	
	/**
	 * If justErrorsSummary is false, the warning has only its key set and null parameters. If it
	 * is true and there are no ERROR entries, null is returned. Each ERROR entry needs at least
	 * three parameters. Entry key "k" with parameters {"a","b","c"} adds the line "\t--> a : "
	 * plus Localization.get("k_name", {"b","c"}) plus a newline.
	 */
	public static ErrorEntry summaryErrorsToWarning(String warningKey, Vector errors, boolean justErrorsSummary ){
			
			ErrorEntry ret=new ErrorEntry();
			ret.setErrorKey(warningKey);
			ret.setErrorType(WARNING);
			Iterator it=errors.iterator();
			if (justErrorsSummary){
					String str="";
					while(it.hasNext()){
						ErrorEntry e=(ErrorEntry)it.next();
							if (e.getErrorType()==ERROR ){
								Object[] renglon=e.getErrorParams();
								str=str+"\t--> " + renglon[0].toString() + " : " + Localization.get(e.getErrorKey()+"_name", new Object[]{renglon[1].toString(), renglon[2].toString()})+"\n";
							}
					}
					if (str.equals("")){
						ret=null;
					} else {
							ret.setErrorParams(new Object[]{str});
					}
				
			}
		
		return ret;
		
	}
	
	//****************ACCESSORS **********************
 
	public String getErrorKey() {
		return errorKey;
	}
	public void setErrorKey(String errorKey) {
		this.errorKey = errorKey;
	}
	public Object[] getErrorParams() {
		return errorParams;
	}
	public void setErrorParams(Object[] errorParams) {
		this.errorParams = errorParams;
	}
	public int getErrorType() {
		return errorType;
	}
	public void setErrorType(int errorType) {
		this.errorType = errorType;
	}
	
	
}
