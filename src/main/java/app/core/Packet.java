package app.core;

/**
 * What a Connection sends and a PacketListener receives; its content is the caller's.
 */
public class Packet {
}
