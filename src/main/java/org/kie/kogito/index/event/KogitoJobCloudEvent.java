package org.kie.kogito.index.event;

/**
 * A cloud event whose data is a job.
 */
public class KogitoJobCloudEvent extends KogitoCloudEvent {
}
