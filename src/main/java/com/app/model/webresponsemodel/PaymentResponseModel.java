/*
 * Holds the flat set of string fields of a payment result, each getter passing its raw value
 * through the inherited getValidString before returning it. Three predicates read f_code to
 * classify the outcome as success, failure or cancellation. They are independent checks, so
 * callers pick whichever branch applies, and a code matching none of ok, f or c leaves all three
 * false.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;

public class PaymentResponseModel extends AppBaseResponseModel {

    /**
     * All values are kept as raw strings, including amounts and dates; no parsing happens here, so
     * callers convert amt or date themselves.
     */
    private String date;
    private String surcharge;
    private String CardNumber;
    private String prod;
    private String clientcode;
    private String mmp_txn;
    private String signature;
    private String udf5;
    private String amt;
    private String udf6;
    private String udf3;
    private String merchant_id;
    private String udf4;
    private String udf1;
    private String udf2;
    private String discriminator;
    private String mer_txn;
    /**
     * Outcome code read by isSuccess, isFailuer and isCancel below.
     */
    private String f_code;
    private String bank_txn;
    private String udf9;
    private String bank_name;

    /**
     * Every getter in this class routes through the inherited getValidString rather than returning
     * the field directly, so changing that helper changes what all of them return.
     */
    public String getDate() {
        return getValidString(date);
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSurcharge() {
        return getValidString(surcharge);
    }

    public void setSurcharge(String surcharge) {
        this.surcharge = surcharge;
    }

    public String getCardNumber() {
        return getValidString(CardNumber);
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public String getProd() {
        return getValidString(prod);
    }

    public void setProd(String prod) {
        this.prod = prod;
    }

    public String getClientcode() {
        return getValidString(clientcode);
    }

    public void setClientcode(String clientcode) {
        this.clientcode = clientcode;
    }

    public String getMmp_txn() {
        return getValidString(mmp_txn);
    }

    public void setMmp_txn(String mmp_txn) {
        this.mmp_txn = mmp_txn;
    }

    public String getSignature() {
        return getValidString(signature);
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUdf5() {
        return getValidString(udf5);
    }

    public void setUdf5(String udf5) {
        this.udf5 = udf5;
    }

    public String getAmt() {
        return getValidString(amt);
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getUdf6() {
        return getValidString(udf6);
    }

    public void setUdf6(String udf6) {
        this.udf6 = udf6;
    }

    public String getUdf3() {
        return getValidString(udf3);
    }

    public void setUdf3(String udf3) {
        this.udf3 = udf3;
    }

    public String getMerchant_id() {
        return getValidString(merchant_id);
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getUdf4() {
        return getValidString(udf4);
    }

    public void setUdf4(String udf4) {
        this.udf4 = udf4;
    }

    public String getUdf1() {
        return getValidString(udf1);
    }

    public void setUdf1(String udf1) {
        this.udf1 = udf1;
    }

    public String getUdf2() {
        return getValidString(udf2);
    }

    public void setUdf2(String udf2) {
        this.udf2 = udf2;
    }

    public String getDiscriminator() {
        return getValidString(discriminator);
    }

    public void setDiscriminator(String discriminator) {
        this.discriminator = discriminator;
    }

    public String getMer_txn() {
        return getValidString(mer_txn);
    }

    public void setMer_txn(String mer_txn) {
        this.mer_txn = mer_txn;
    }

    public String getF_code() {
        return getValidString(f_code);
    }

    public void setF_code(String f_code) {
        this.f_code = f_code;
    }

    public String getBank_txn() {
        return getValidString(bank_txn);
    }

    public void setBank_txn(String bank_txn) {
        this.bank_txn = bank_txn;
    }

    public String getUdf9() {
        return getValidString(udf9);
    }

    public void setUdf9(String udf9) {
        this.udf9 = udf9;
    }

    public String getBank_name() {
        return getValidString(bank_name);
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }


    /**
     * Compares f_code to ok ignoring case, so OK or Ok also give true; any other code, including f
     * or c, gives false.
     */
    public boolean isSuccess()
    {
        if(getF_code().equalsIgnoreCase("ok"))
            return true;
        else
            return false;
    }
    /**
     * True only when f_code equals f or F; ok and c fall to false here and are handled by the
     * sibling checks.
     */
    public boolean isFailuer()
    {
        if(getF_code().equalsIgnoreCase("f"))
            return true;
        else
            return false;
    }
    /**
     * True only when f_code equals c or C, so a cancelled result is told apart from a failure,
     * which uses f.
     */
    public boolean isCancel()
    {
        if(getF_code().equalsIgnoreCase("c"))
            return true;
        else
            return false;
    }
}
