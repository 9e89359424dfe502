package com.pelrenor.app.feature_expired_plan.domain.model;

public class BririVelSnapshot {
}
