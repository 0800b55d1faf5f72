// Stand-in for the Hyphenate chat SDK 3.x (com.hyphenate.EMConnectionListener): told when the client connects
// (login) or loses the connection.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
