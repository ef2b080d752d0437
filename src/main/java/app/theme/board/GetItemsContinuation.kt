package app.theme.board
