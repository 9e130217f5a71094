// Stand-in for the B4A Network library (anywheresoftware.b4a.objects.SocketWrapper): written from this app's calls.
package anywheresoftware.b4a.objects;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.util.Collections;

import anywheresoftware.b4a.BA;

public class SocketWrapper {
    /** A server socket; the app opens it only to read the device's address. Nothing is accepted. */
    public static class ServerSocketWrapper {
        private ServerSocket socket;

        public void Initialize(BA ba, int port, String eventName) throws IOException {
            socket = new ServerSocket(port);
        }

        /** The first IPv4 address that is not a loopback one, else "127.0.0.1". */
        public String GetMyIP() throws IOException {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
                for (InetAddress address : Collections.list(ni.getInetAddresses()))
                    if (address instanceof Inet4Address && !address.isLoopbackAddress())
                        return address.getHostAddress();
            return "127.0.0.1";
        }

        public void Close() throws IOException {
            if (socket != null)
                socket.close();
            socket = null;
        }
    }
}
