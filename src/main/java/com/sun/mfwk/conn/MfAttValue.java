/*
 * Carries one typed value over the RPC link as an int type code plus its text; the client decodes
 * integer kinds from hexadecimal, and ERROR or an unlisted code means no value.
 */
package com.sun.mfwk.conn;

import java.io.Serializable;

/**
 * Stores the value of an attribute.
 */
class MfAttValue implements Serializable {
    
    final static int  OBJECT_NOT_FOUND  = 0;
    final static int  BOOLEAN           = 1;
    final static int  BYTE              = 2;
    final static int  DOUBLE            = 3;
    final static int  FLOAT             = 4;
    final static int  INTEGER           = 5;
    final static  int LONG              = 6;
    final static int  SHORT             = 7;
    final static int  STRING            = 8;
    final static int  ERROR             = -1;
    
    int     type;
    String  value;
}
