// Stand-in for the meeting SDK's us.zoom.core.model.ZmMainboardType (not served by any registry here): only what the bundled fragments use.
package us.zoom.core.model;

public enum ZmMainboardType {
}
