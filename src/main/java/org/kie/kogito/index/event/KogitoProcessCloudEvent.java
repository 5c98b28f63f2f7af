package org.kie.kogito.index.event;

/**
 * A cloud event whose data is a process instance.
 */
public class KogitoProcessCloudEvent extends KogitoCloudEvent {
}
