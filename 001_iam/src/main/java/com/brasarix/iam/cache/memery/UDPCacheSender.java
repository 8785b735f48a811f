/*
 * Sends one object to the cluster by Java-serializing it into a single datagram for the multicast
 * group and port that `UDPCacheListener` joins.
 */
package com.brasarix.iam.cache.memery;

import com.brasarix.iam.cache.CacheSender;
import com.brasarix.iam.cache.SysConfigCache;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UDPCacheSender implements CacheSender {

	private Log log = LogFactory.getLog(this.getClass());

	public void sendMsg(Object message) {
		// A new socket is opened for each call and closed by try-with-resources. Any failure is
		// logged and not thrown, so the caller cannot tell whether the message went out.
		try (MulticastSocket multicastSocket = new MulticastSocket()) {
			InetAddress inetAddress = InetAddress.getByName(SysConfigCache.SYS_MESSAGE_SYNC_IP);

			ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
			ObjectOutputStream osw = new ObjectOutputStream(byteArray);
			osw.writeObject(message);
			osw.flush();

			// The whole serialized object goes into one packet. The listener reads at most 204800
			// bytes of it.
			byte[] content = byteArray.toByteArray();
			DatagramPacket datagramPacket = new DatagramPacket(content, content.length, inetAddress,
					SysConfigCache.SYS_MESSAGE_SYNC_PORT);
			multicastSocket.send(datagramPacket);
		} catch (Exception e) {
			log.error("udp send message ", e);
		}
	}
}
