/*
 * Contract for a socket-backed link that sends packets and can be closed.
 */
package app.net;

import app.core.Packet;

import java.io.IOException;
import java.net.Socket;

public interface Connection {
	void sendPacket(Packet p) throws IOException;
	void disconnect();
	Socket getSocket();
}
