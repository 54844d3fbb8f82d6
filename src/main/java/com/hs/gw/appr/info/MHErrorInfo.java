package com.hs.gw.appr.info;

/**
 * Holds error code, message and location. Each one starts as an empty string.
 */
public class MHErrorInfo {
  public  String errorCode = "";
  public  String errorMessage = "";
  public  String errorLocation = "";
  public MHErrorInfo() {
    super();
  }
  /**
   * @param errorCode The errorCode to set.
   */
  public void setErrorCode(String errorCode) {
    this.errorCode = errorCode;
  }
  /**
   * @return Returns the errorCode.
   */
  public String getErrorCode() {
    return errorCode;
  }
  /**
   * @param errorMessage The errorMessage to set.
   */
  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }
  /**
   * @return Returns the errorMessage.
   */
  public String getErrorMessage() {
    return errorMessage;
  }
  /**
   * @param errorLocation The errorLocation to set.
   */
  public void setErrorLocation(String errorLocation) {
    this.errorLocation = errorLocation;
  }
  /**
   * @return Returns the errorLocation.
   */
  public String getErrorLocation() {
    return errorLocation;
  }  
  public String toString() {
    StringBuffer output = new StringBuffer();
    output.append("errorCode=").append(getErrorCode());
    output.append(" errorMessage=").append(getErrorMessage());
    output.append(" errorLocation=").append(getErrorLocation());
    return output.toString();
  }
  /**
   * Copies the three values from another instance into this one and returns nothing. A null
   * argument leaves this instance unchanged.
   */
  public void clone(MHErrorInfo errorInfo) {
    if(errorInfo == null) {
      return;
    }
    setErrorCode(errorInfo.getErrorCode());
    setErrorMessage(errorInfo.getErrorMessage());
    setErrorLocation(errorInfo.getErrorLocation());
  }  
}
