package com.app.appbase;

import com.obvavo.retrofitwrapper.BaseModel;

/**
 * Base of the app's data models. It adds no fields, so Gson (de)serialises subclasses exactly as
 * declared; the string and number helpers come from BaseModel.
 */
public class AppBaseModel extends BaseModel {

}
