/*
 * A file-backed config holding the webhooks key, tagged with the config name "key". Its getter
 * supplies the key that goes into the event trigger URL.
 */
package com.fenrivex.redstoneifttt.webhooks;

import com.fenrivex.redstoneifttt.config.ConfigKey;
import com.fenrivex.redstoneifttt.config.SimpleConfig;

import java.io.File;

public class WebhooksConfig extends SimpleConfig {

    public WebhooksConfig(File configFile) {
        super(configFile);
    }

    @ConfigKey("key")
    private String webhooksKey;

    public String getWebhookKey() {
        return webhooksKey;
    }

    public void setWebhooksKey(String webhooksKey) {
        this.webhooksKey = webhooksKey;
    }
}
