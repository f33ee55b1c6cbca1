/*
 * Response wrapper whose payload is an inner DataModel nesting a list of LibrarySearchModel books
 * together with an int TotalCart value.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.LibrarySearchModel;

import java.util.List;

public class LibrarySearchResponseModel extends AppBaseResponseModel {

    private DataModel Data;

    public DataModel getData() {
        return Data;
    }

    public void setData(DataModel data) {
        Data = data;
    }

    /**
     * Non-static inner class, so instances belong to an enclosing response object; TotalCart
     * defaults to 0 when never set, and Books to null.
     */
    public class DataModel {
        List<LibrarySearchModel> Books;
        int TotalCart;

        public List<LibrarySearchModel> getBooks() {
            return Books;
        }

        public void setBooks(List<LibrarySearchModel> books) {
            Books = books;
        }

        public int getTotalCart() {
            return TotalCart;
        }

        public void setTotalCart(int totalCart) {
            TotalCart = totalCart;
        }
    }
}
