// Stand-in for a Play-services API descriptor (ViewHelper kind 23 asks for the lowest services version it needs).
package apis;

public interface ApiClient {
    int getMinVersion();
}
