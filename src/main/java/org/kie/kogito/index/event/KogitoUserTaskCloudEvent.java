package org.kie.kogito.index.event;

/**
 * A cloud event whose data is a user task instance.
 */
public class KogitoUserTaskCloudEvent extends KogitoCloudEvent {
}
