package com.velviria.almanac.modelnterface.module.health;

import app.provider.AlmanacProvider;

/**
 * The health module's service: the calendar's health information for a day and its pages.
 */
public interface IHealthProvider extends AlmanacProvider {
}
