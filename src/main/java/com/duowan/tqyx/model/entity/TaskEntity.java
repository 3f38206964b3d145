/*
 * Empty class with no fields or methods and no base class besides Object.
 */
package com.duowan.tqyx.model.entity;

public class TaskEntity {
}
