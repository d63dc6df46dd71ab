// Stand-in for the Cling band SDK's NetRequest (not in this tree): a server request as ClingSdk's callbacks see it.
package com.tortavia.clingsdk.network;

public class NetRequest {
    /** the full address, set when the request is sent */
    public String url;
}
