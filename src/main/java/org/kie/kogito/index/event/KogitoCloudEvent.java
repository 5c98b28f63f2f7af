package org.kie.kogito.index.event;

import java.util.Map;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A Kogito cloud event in CloudEvents 1.0 JSON ({@code specversion}, {@code id}, {@code source}, {@code type},
 * {@code time}, Kogito's extension attributes and {@code data}, the item it reports on). Only the attributes that the
 * index reads are kept.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class KogitoCloudEvent {

    /**
     * Used in the consumer's error message. May be null.
     */
    private String id;
    /**
     * Stays null when the event has no data, and the consumer rejects such events. Unknown
     * attributes are ignored rather than failing deserialization.
     */
    private Map<String, Object> data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
