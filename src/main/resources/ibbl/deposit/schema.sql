-- The deposit system's tables. Run by DataAccessBL's default URL as each connection opens.
CREATE TABLE IF NOT EXISTS customer (
  cust_id VARCHAR(8) PRIMARY KEY,
  name VARCHAR(100) NOT NULL,
  inv_limit DECIMAL(15,2) DEFAULT 0 NOT NULL,
  group_name VARCHAR(100)
);
CREATE TABLE IF NOT EXISTS inv_mode_limit (
  cust_id VARCHAR(8) NOT NULL,
  inv_mode VARCHAR(20) NOT NULL,
  mode_limit DECIMAL(15,2) NOT NULL,
  PRIMARY KEY (cust_id, inv_mode)
);
CREATE TABLE IF NOT EXISTS asset_liability (
  cust_id VARCHAR(8) PRIMARY KEY,
  asset DECIMAL(15,2) NOT NULL,
  liability DECIMAL(15,2) NOT NULL
);
CREATE TABLE IF NOT EXISTS account (
  acc_no VARCHAR(13) PRIMARY KEY,
  acc_type INT NOT NULL,
  acc_state INT DEFAULT 0 NOT NULL,
  balance DECIMAL(15,2) DEFAULT 0 NOT NULL,
  qtdr_no VARCHAR(30),
  qtdr_amount DECIMAL(15,2)
);
CREATE TABLE IF NOT EXISTS account_owner (
  acc_no VARCHAR(13) NOT NULL,
  cust_id VARCHAR(8) NOT NULL,
  PRIMARY KEY (acc_no, cust_id)
);
-- One row for each deposit (dr_cr 'C') or withdrawal ('D').
CREATE TABLE IF NOT EXISTS trans (
  trans_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  acc_no VARCHAR(13) NOT NULL,
  dr_cr CHAR(1) NOT NULL,
  amount DECIMAL(15,2) NOT NULL,
  charge DECIMAL(15,2),
  contra_acc_no VARCHAR(30),
  instrument_no VARCHAR(30),
  instrument_id VARCHAR(30),
  instrument_type INT,
  instrument_date TIMESTAMP,
  notice_id BIGINT,
  note VARCHAR(200),
  trans_when TIMESTAMP,
  trans_instruction INT,
  user_name VARCHAR(50),
  tx_id BIGINT,
  ledger_group_tx_id VARCHAR(30),
  super_group_tx_id VARCHAR(30),
  batch_tx BOOLEAN,
  br_code VARCHAR(10)
);
