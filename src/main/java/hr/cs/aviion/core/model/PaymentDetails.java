/*
 * Holds one payment's details as a plain serializable record. Every field is public and also has a
 * matching getter and setter, with no checks, conversions or derived values, so a value read back
 * is exactly the one last assigned by either route.
 */
package hr.cs.aviion.core.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable with no declared serialVersionUID, so the JVM computes one from the class shape.
 * Adding, removing or retyping a field changes it, and stored or sent instances of the old shape
 * then fail to deserialize.
 */
public class PaymentDetails implements Serializable{

	public String status;
	public String secureMerchantAccountId;
	public String requestFingerprint;
	public String expiryCard;
	public String cardHolder;
	/**
	 * Primitive, so it reads false until set, and unlike the boxed fields it can never be null.
	 */
	public boolean bill;
	public String currencyCode;
	public String clientId;
	public String anonymousPan;
	public String billingId;
	/**
	 * The getter and setter pass this Date by reference, so changing the returned object changes
	 * this record too; the same holds for freeValidUntil.
	 */
	public Date date;
	/**
	 * maskedPan, anonymousPan and hashedPan are independent strings; nothing here derives one from
	 * another or keeps them in step.
	 */
	public String maskedPan;
	public String paymentType;
	public String paymentGatewayRefId;
	public String dealName;
	/**
	 * Boxed Double, as are feeAmt and taxAmt, so each may be null when not supplied; unboxing any
	 * of them into a double without a null check throws NullPointerException.
	 */
	public Double amt;
	public String hashedPan;
	public String billingType;
	public String packageName;
	/**
	 * Primitive int that reads 0 when never set, so zero free months and an unset value look the
	 * same.
	 */
	public int freeMonths;
	public Date freeValidUntil;
	public String tc;
	/**
	 * Primitive double, so an unset rate reads 0.0 rather than null, and multiplying an amount by
	 * it unchecked yields 0.0.
	 */
	public double exchangeRate;
	public Double feeAmt;
	public Double taxAmt;
	public String billingToken;
	public String payPalAccount;
	public String financialInstitution;
	
	public Double getAmt() {
		return amt;
	}
	public String getAnonymousPan() {
		return anonymousPan;
	}
	public String getBillingId() {
		return billingId;
	}
	public String getBillingToken() {
		return billingToken;
	}
	public String getBillingType() {
		return billingType;
	}
	public String getCardHolder() {
		return cardHolder;
	}
	public String getClientId() {
		return clientId;
	}
	public String getCurrencyCode() {
		return currencyCode;
	}
	public Date getDate() {
		return date;
	}
	public String getDealName() {
		return dealName;
	}
	public double getExchangeRate() {
		return exchangeRate;
	}
	public String getExpiryCard() {
		return expiryCard;
	}
	public Double getFeeAmt() {
		return feeAmt;
	}
	public String getFinancialInstitution() {
		return financialInstitution;
	}
	public int getFreeMonths() {
		return freeMonths;
	}
	public Date getFreeValidUntil() {
		return freeValidUntil;
	}
	public String getHashedPan() {
		return hashedPan;
	}
	public String getMaskedPan() {
		return maskedPan;
	}
	public String getPackageName() {
		return packageName;
	}
	public String getPayPalAccount() {
		return payPalAccount;
	}
	public String getPaymentGatewayRefId() {
		return paymentGatewayRefId;
	}
	public String getPaymentType() {
		return paymentType;
	}
	public String getRequestFingerprint() {
		return requestFingerprint;
	}
	public String getSecureMerchantAccountId() {
		return secureMerchantAccountId;
	}
	public String getStatus() {
		return status;
	}
	public Double getTaxAmt() {
		return taxAmt;
	}
	public String getTc() {
		return tc;
	}
	public boolean isBill() {
		return bill;
	}
	public void setAmt(Double amt) {
		this.amt = amt;
	}
	public void setAnonymousPan(String anonymousPan) {
		this.anonymousPan = anonymousPan;
	}
	public void setBill(boolean bill) {
		this.bill = bill;
	}
	public void setBillingId(String billingId) {
		this.billingId = billingId;
	}
	public void setBillingToken(String billingToken) {
		this.billingToken = billingToken;
	}
	public void setBillingType(String billingType) {
		this.billingType = billingType;
	}
	public void setCardHolder(String cardHolder) {
		this.cardHolder = cardHolder;
	}
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public void setDealName(String dealName) {
		this.dealName = dealName;
	}
	public void setExchangeRate(double exchangeRate) {
		this.exchangeRate = exchangeRate;
	}
	public void setExpiryCard(String expiryCard) {
		this.expiryCard = expiryCard;
	}
	public void setFeeAmt(Double feeAmt) {
		this.feeAmt = feeAmt;
	}
	public void setFinancialInstitution(String financialInstitution) {
		this.financialInstitution = financialInstitution;
	}
	public void setFreeMonths(int freeMonths) {
		this.freeMonths = freeMonths;
	}
	public void setFreeValidUntil(Date freeValidUntil) {
		this.freeValidUntil = freeValidUntil;
	}
	public void setHashedPan(String hashedPan) {
		this.hashedPan = hashedPan;
	}
	public void setMaskedPan(String maskedPan) {
		this.maskedPan = maskedPan;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setPayPalAccount(String payPalAccount) {
		this.payPalAccount = payPalAccount;
	}
	public void setPaymentGatewayRefId(String paymentGatewayRefId) {
		this.paymentGatewayRefId = paymentGatewayRefId;
	}
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}
	public void setRequestFingerprint(String requestFingerprint) {
		this.requestFingerprint = requestFingerprint;
	}
	public void setSecureMerchantAccountId(String secureMerchantAccountId) {
		this.secureMerchantAccountId = secureMerchantAccountId;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTaxAmt(Double taxAmt) {
		this.taxAmt = taxAmt;
	}
	public void setTc(String tc) {
		this.tc = tc;
	}
	
}
