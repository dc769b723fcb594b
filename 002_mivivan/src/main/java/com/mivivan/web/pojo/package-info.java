/**
 * Declares the "auto-id" id generator, backed by TablePrimaryKeyGenerator, for this package's
 * entities.
 */
@GenericGenerator(name = "auto-id", strategy = "commons.hibernate.TablePrimaryKeyGenerator")
package com.mivivan.web.pojo;

import org.hibernate.annotations.GenericGenerator;
