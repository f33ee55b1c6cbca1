package com.obvavo.retrofitwrapper;

/**
 * Base of request models. Subclasses declare the values to send as public fields.
 */
public class WebServiceBaseRequestModel extends BaseModel {
}
