/*
 * Callbacks for each incoming packet and for the link closing.
 */
package app.net;

import app.core.Packet;

public interface PacketListener {
	void onPacket(Packet p);
	void onDisconnect();
}
