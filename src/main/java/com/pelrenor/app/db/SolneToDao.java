package com.pelrenor.app.db;

public class SolneToDao {
}
