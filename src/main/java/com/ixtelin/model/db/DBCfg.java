package com.ixtelin.model.db;

import com.base.util.db.orm.annotation.Column;
import com.base.util.db.orm.annotation.Table;

/**
 * A key/value setting kept in the message database; the key is the row id.
 */
@Table(name = "db_cfg")
public class DBCfg {

	@Column(column = "key")
	private String key;

	private String value;

	/**
	 * For the database layer, which builds rows it reads back through this constructor.
	 */
	public DBCfg() {
	}

	public DBCfg(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
