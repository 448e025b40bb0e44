// Placeholder until com/gartaren/remotrcloud/api/ApiClient.java (the Volley client, data.md) is written; delete it then.
package com.gartaren.remotrcloud.api;

public class ApiClient {
}
