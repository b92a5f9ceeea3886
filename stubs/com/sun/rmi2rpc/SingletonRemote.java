/*
 * Stand-in for the RPC client library's remote marker (com.sun.rmi2rpc.SingletonRemote), which no
 * registry serves: a remote interface reached through one RPC stub.
 */
package com.sun.rmi2rpc;

import java.rmi.Remote;

public interface SingletonRemote extends Remote {
}
