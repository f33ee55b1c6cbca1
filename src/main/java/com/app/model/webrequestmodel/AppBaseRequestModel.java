/*
 * Common parent for the app's request models, linking them to the wrapper library's base request
 * type.
 */
package com.app.model.webrequestmodel;

import com.obvavo.retrofitwrapper.WebServiceBaseRequestModel;

public class AppBaseRequestModel extends WebServiceBaseRequestModel {
}
