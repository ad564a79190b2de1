/*
 * Concrete, empty subclass of SubscribeContract.Model, so the model can be created.
 */
package com.pribelix.activitys.ui.subscribe.model;

import com.pribelix.activitys.ui.subscribe.SubscribeContract;

public class SubscribeModel extends SubscribeContract.Model {
}
