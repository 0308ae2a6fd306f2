package com.talvavan.pay.model;

import java.io.Serializable;

/** Base of the payment models sent to and read from the payment server. */
public class HttpBaseModel implements Serializable {
}
