// Stand-in for the Zendesk Support SDK's zendesk.configurations.Configuration (the SDK is not served by any registry):
// the type of the extra configurations a request screen's intent may take; the app passes none.
package zendesk.configurations;

public interface Configuration {
}
