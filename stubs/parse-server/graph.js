/*
 * Stand-in for Facebook's Graph API, served at http://127.0.0.1:1337/graph (README, "stubs/"): the
 * "me" request answers the requested fields of the account that an access token belongs to. The
 * accounts are the ones Facebook's login screen would hand out here; the tests play that screen.
 */
const express = require('express');

const accounts = [
  { id: '1001', token: 'fb-token-1001', name: 'Facebook User', email: 'facebook@drweee.test' },
  { id: '1002', token: 'fb-token-1002', name: 'Returning User', email: 'returning@drweee.test' },
  { id: '1003', token: 'fb-token-1003', name: 'Taken Email', email: 'user@drweee.test' },
];

const graph = express.Router();

graph.get(/^(\/v[\d.]+)?\/me$/, (req, res) => {
  const account = accounts.find((a) => a.token === req.query.access_token);
  if (!account) {
    res.status(400).json({ error: { message: 'Invalid OAuth access token.', type: 'OAuthException', code: 190 } });
    return;
  }
  const me = { id: account.id };
  for (const field of (req.query.fields || 'name').split(',')) {
    if (field in account && field !== 'token') me[field] = account[field];
  }
  res.json(me);
});

module.exports = graph;
