/*
 * App-level base for request models, adding nothing to WebServiceBaseRequestModel.
 */
package com.app.appbase;

import com.obvavo.retrofitwrapper.WebServiceBaseRequestModel;

public class AppBaseRequestModel extends WebServiceBaseRequestModel {

}
